// Stand-in for the multidex Application base class, under its obfuscated name: a plain
// Application, as the JVM under Robolectric needs no multidex.
package android.support.e;

import android.app.Application;

public class b_2 extends Application {
}
