package ch.root.perigonmobile.vo;

/**
 * Abstract class for all ways of user authentication: Username + Password, Bearer Token, etc.
 */
public abstract class Credentials {
}
