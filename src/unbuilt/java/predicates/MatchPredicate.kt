/*
 * A Predicate that tests a value of type T, which may be null.
 */
package predicates

interface MatchPredicate<in T> : Predicate {
    fun test(value: T?): Boolean
}
