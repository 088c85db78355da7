// Stand-in for te.a_2 of an unnamed setup SDK that App drives through AppSetupFactory (the SDK
// cannot be had): the type of the configuration that the factory's c(application) supplies.
package te;

public interface a_2 {
}
