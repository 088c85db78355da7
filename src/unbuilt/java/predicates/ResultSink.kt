/*
 * Joins ResultSource and Versioned over one result type R, covariant in R.
 */
package predicates

import app.version.Versioned

interface ResultSink<out R> : ResultSource<R>, Versioned<R>
