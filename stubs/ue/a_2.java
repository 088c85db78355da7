// Stand-in for ue.a_2 of an unnamed setup SDK that App drives through AppSetupFactory (the SDK
// cannot be had): the object that App hands to the factory's b(...); it holds nothing.
package ue;

public class a_2 {
}
