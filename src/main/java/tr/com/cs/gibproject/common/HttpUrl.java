package tr.com.cs.gibproject.common;

/**
 * Element type of the list kept in HttpUrlModel. No caller reads or writes any of its members.
 */
public class HttpUrl {

}
