/*
 * Plain holder of three strings (text, name and content) with no logic of its own.
 */
package screens

class PendingMsg(val text: String, val name: String, val content: String)
