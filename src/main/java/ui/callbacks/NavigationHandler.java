/*
 * Adapts a three-argument callback into one NavigationContent call that receives the entry and the
 * composer, then returns z_2.a.
 */
package ui.callbacks;

import ct.z_2;

import p0.g0_2;
import p0.g0_2$b;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigationHandler extends Lambda<Object> implements Function3<Object, Object, Object, Object> {
	/**
	 * Callbacks wraps this shared instance as expandCallback.
	 */
	public static final NavigationHandler instance = new NavigationHandler(3);

	public NavigationHandler(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke(Object entry, Object composerArg, Object $dirty) {
		// A null entry passes this cast but fails the check below, so NavigationContent never sees
		// null.
		k7.h_2 it = (k7.h_2) entry;
		p0.k_2 composer = (p0.k_2) composerArg;
		((Number) $dirty).intValue();
		Intrinsics.checkNotNullParameter(it, "it");
		// static read; the value is not used
		g0_2$b unused = g0_2.a_6;
		navigation.NavigationContentKt.NavigationContent(it, composer, 8);
		return z_2.a;
	}
}
