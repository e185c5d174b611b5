/*
 * Adapts a three-argument callback into a VisibilityContent call given false and the composer,
 * then returns z_2.a.
 */
package ui.callbacks;

import ct.z_2;

import p0.g0_2;
import p0.g0_2$b;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VisibilityHiddenHandler extends Lambda<Object> implements Function3<Object, Object, Object, Object> {
	/**
	 * Callbacks wraps this shared instance as dialogDismissCallback.
	 */
	public static final VisibilityHiddenHandler instance = new VisibilityHiddenHandler(3);

	public VisibilityHiddenHandler(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke(Object entry, Object composerArg, Object $dirty) {
		k7.h_2 it = (k7.h_2) entry;
		p0.k_2 composer = (p0.k_2) composerArg;
		((Number) $dirty).intValue();
		Intrinsics.checkNotNullParameter(it, "it");
		// static read; the value is not used
		g0_2$b unused = g0_2.a_6;
		// Differs from VisibilityShownHandler only in passing false instead of true.
		visibility.VisibilityContentKt.VisibilityContent(false, composer, 6);
		return z_2.a;
	}
}
