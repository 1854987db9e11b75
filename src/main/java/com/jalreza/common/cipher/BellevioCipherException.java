/*
 * A checked exception type that declares no fields or constructors.
 */
package com.jalreza.common.cipher;

public class BellevioCipherException extends Exception {
	
}
