// Stands in for a view model library interface that X_2 declares (it holds no member X_2 calls),
// which no registry serves under this name.
package viewmodel

interface ModelHooks
