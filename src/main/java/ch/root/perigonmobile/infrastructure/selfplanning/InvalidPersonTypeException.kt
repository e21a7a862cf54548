/*
 * Exception with no message or cause; callers can tell it apart only by its type.
 */
package ch.root.perigonmobile.infrastructure.selfplanning

class InvalidPersonTypeException : Exception()
