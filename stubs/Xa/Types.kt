// Stands in for obfuscated names of okio (com.squareup.okio:okio-jvm, served) in a file-system
// library: z_2 a path, I_2 a source, G_2 a sink, u_2 a file handle. They are okio's own types.
package Xa

typealias z_2 = okio.Path
typealias I_2 = okio.Source
typealias G_2 = okio.Sink
typealias u_2 = okio.FileHandle
