// Stands in for an obfuscated media library internal (an extractor of one container format, made
// by ResultDispatcher's other extractor factories), which no registry serves under this name.
package w2

import androidx.media3.extractor.Extractor

class b_2 : Extractor
