// Stand-in for se.c_2 of an unnamed setup SDK that App drives through AppSetupFactory (the SDK
// cannot be had): the configuration that k_2.c supplies; it holds the value i that
// AppSetupFactory sets.
package se;

public class c_2 implements te.a_2 {
    public int i;
}
