/*
 * The three consent states; UNDEFINED means the flow has not ended yet.
 */
package consent

enum class ConsentStatus { UNDEFINED, ACCEPTED, DENIED }
