// Stands in for a view model library interface that MergedCallbacks declares (it holds no member
// MergedCallbacks calls), which no registry serves under this name.
package viewmodel

interface ModelHooks
