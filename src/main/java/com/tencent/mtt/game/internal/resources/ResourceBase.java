/*
 * Empty public class with no fields or methods, so subclasses inherit nothing from it.
 */
package com.tencent.mtt.game.internal.resources;

public class ResourceBase {
	
}
