/*
 * Declares an empty class with no fields or methods.
 */
package org.belrerio.set.user;

public class UserPlaceholder {

}
