/*
 * Keeps one user in a static field that setCurrentUser replaces outright; getCurrentUser returns
 * the last value set, so callers must expect null.
 */
package com.qualaro.model;

/**
 * The signed-in customer, or null when nobody is signed in.
 */
public class UserSession {
    private static User currentUser;

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    /**
     * Both fields are public and mutable.
     */
    public static class User {
        public String name;
        public String profileImageUrl;

        public User(String name, String profileImageUrl) {
            this.name = name;
            this.profileImageUrl = profileImageUrl;
        }
    }
}
