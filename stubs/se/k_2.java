// Stand-in for se.k_2 of an unnamed setup SDK that App drives through AppSetupFactory (the SDK
// cannot be had): the setup factory. d(application) takes the configuration that c(application)
// supplies, b(...) takes what App hands it; both are only held.
package se;

import android.app.Application;

public class k_2 {
    public te.a_2 config;
    public ue.a_2 handler;

    public te.a_2 c(Application application) {
        return new c_2();
    }

    public void d(Application application) {
        config = c(application);
    }

    public void b(ue.a_2 value) {
        handler = value;
    }
}
