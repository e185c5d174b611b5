package ui.callbacks;

import ct.z_2;

import p0.g0_2;
import p0.g0_2$b;

import pt.q_2;

import qt.n_2;

public final class NavigationHandler extends n_2 implements q_2 {
	public static final NavigationHandler instance = new NavigationHandler(3);

	public NavigationHandler(int arity) {
		super(arity);
	}

	@Override
	public final Object T(Object entry, Object composerArg, Object $dirty) {
		// Other argument types fail these casts; the third argument must be a non-null Number.
		k7.h_2 it = (k7.h_2) entry;
		p0.k_2 composer = (p0.k_2) composerArg;
		((Number) $dirty).intValue();
		qt.m_2.f(it, "it");
		// static read; the value is not used
		g0_2$b unused = g0_2.a_6;
		// Forwards the entry.
		navigation.NavigationContentKt.NavigationContent(it, composer, 8);
		return z_2.a;
	}
}
