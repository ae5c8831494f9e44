/*
 * An empty interface that declares no methods of its own.
 */
package com.minonix.rtoyapp.base;

public interface PlusBaseService {
}
