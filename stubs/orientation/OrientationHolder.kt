// Stand-in for the ad renderer's holder of an MRAID orientation listener, which no registry serves
// under this name.
package orientation

class OrientationHolder(@JvmField var listener: Any?)
