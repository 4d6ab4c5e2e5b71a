// Stand-in for a callback marker interface of the shrunk build, which no registry serves under this
// name.
package targets

interface CallbackTarget
