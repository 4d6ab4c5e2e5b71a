// Stand-in for the CAS exchange ad renderer's ad configuration, which no registry serves
// (h: click type).
package com.velvovik.adapters.exchange.configuration

class a_2 {
    @JvmField
    var h = 0
}
