// Stands in for an obfuscated media library internal (a player listener type), which no registry
// serves under this name.
package o5

interface b_2
