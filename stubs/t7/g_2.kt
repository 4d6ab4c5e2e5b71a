// Stands in for an obfuscated library internal (a settings result handed to a success
// continuation), which no registry serves under this name.
package t7

class g_2
