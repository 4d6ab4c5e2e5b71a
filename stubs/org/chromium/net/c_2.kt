// Stands in for an obfuscated Cronet callback marker interface, which no registry serves under
// this name.
package org.chromium.net

interface c_2
