// Stands in for the Kotlin runtime's exception for a `when` that matched no branch, under this
// name.
package errors

class UnmatchedBranchException : RuntimeException()
