// Stands in for an obfuscated Compose spring spec (damping ratio, stiffness and a threshold
// vector), which no registry serves under this name.
package A4

import v.r_2

class n_2(@JvmField val dampingRatio: Float, @JvmField val stiffness: Float, @JvmField val threshold: r_2)
