// Stand-in for se.l_2 of an unnamed setup SDK that App drives through AppSetupFactory (the SDK
// cannot be had): holds the application (a) and the setup factory (b) that App hands it.
package se;

import android.app.Application;

public class l_2 {
    public static Application a;
    public static k_2 b;
}
