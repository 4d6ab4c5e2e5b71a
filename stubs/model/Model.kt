// Stand-in for the CAS ad SDK's load error result, which no registry serves.
package model

import ads.AdError

class AdErrorResult(val code: Int) {
    val message get() = AdError(code).message
}
