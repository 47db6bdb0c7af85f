/*
 * An empty class with no fields or methods; it holds no state.
 */
package com.draleno.module.majorclient.model.entity;

public class EmptyEntity {
}
