/*
 * Adapts a three-argument callback into a ListScrollContent call that takes only the composer,
 * then returns z_2.a.
 */
package ui.callbacks;

import ct.z_2;

import p0.g0_2;
import p0.g0_2$b;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListScrollHandler extends Lambda<Object> implements Function3<Object, Object, Object, Object> {
	/**
	 * Callbacks wraps this shared instance as focusChangeCallback.
	 */
	public static final ListScrollHandler instance = new ListScrollHandler(3);

	public ListScrollHandler(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke(Object entry, Object composerArg, Object $dirty) {
		// A null entry passes this cast and then fails the not-null check, while another type
		// throws ClassCastException here.
		k7.h_2 it = (k7.h_2) entry;
		p0.k_2 composer = (p0.k_2) composerArg;
		((Number) $dirty).intValue();
		Intrinsics.checkNotNullParameter(it, "it");
		// static read; the value is not used
		g0_2$b unused = g0_2.a_6;
		listscroll.ListScrollContentKt.ListScrollContent(composer, 0);
		return z_2.a;
	}
}
