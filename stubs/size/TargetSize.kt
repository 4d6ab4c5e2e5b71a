// Stands in for the target size of an image request under this name: it is coil's Size (coil
// 2.6.0, served), whose ORIGINAL means the source size.
package size

typealias TargetSize = coil.size.Size
