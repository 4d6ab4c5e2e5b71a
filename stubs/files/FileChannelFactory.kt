// Stand-in for a file channel source interface of the shrunk build, which no registry serves under
// this name.
package files

import java.nio.channels.FileChannel

interface FileChannelFactory {
    fun openChannel(): FileChannel
}
