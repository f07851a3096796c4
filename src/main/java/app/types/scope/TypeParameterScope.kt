/*
 * createScope compacts the owner's upper-bound member scopes, picks an empty, single or chained
 * scope by how many remain, and wraps that in an intersection scope when originalCount exceeds
 * one.
 */
package app.types.scope

import callbacks.ActionCallback
import scopes.ChainedScope
import scopes.IntersectionScope
import scopes.Scope
import types.ScopeUtils

/**
 * Builds the member scope of a type parameter from the scopes of its upper bounds.
 */
class TypeParameterScope(private val typeParameter: BoundedTypeParameter.Holder) :
    ActionCallback {
    override fun createScope(): Scope {
        val name = "Scope for type parameter ${typeParameter.parameter.displayName()}"
        val upperBoundsScopes =
            ScopeUtils.toCompactList(typeParameter.owner.upperBounds.map { it.memberScope() })
        val bounds =
            when (upperBoundsScopes.size) {
                0 -> Scope.Empty
                1 -> upperBoundsScopes[0]
                else -> ChainedScope(name, upperBoundsScopes.toTypedArray())
            }
        // This reads originalCount rather than the size used above, so the two checks can differ.
        return if (upperBoundsScopes.originalCount > 1) {
            IntersectionScope(name, bounds)
        } else {
            bounds
        }
    }
}
