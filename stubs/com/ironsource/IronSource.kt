// Stand-in for an ironSource controller callback, which no registry serves here (ad network).
package com.ironsource

class nh(val value: Any?)
