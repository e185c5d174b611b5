package ui.callbacks;

import ct.z_2;

import p0.g0_2;
import p0.g0_2$b;

import pt.q_2;

import qt.n_2;

public final class MenuOpenHandler extends n_2 implements q_2 {
	public static final MenuOpenHandler instance = new MenuOpenHandler(3);

	public MenuOpenHandler(int arity) {
		super(arity);
	}

	/**
	 * Called with entry, composer and a third Number argument whose value is ignored.
	 */
	@Override
	public final Object T(Object entry, Object composerArg, Object $dirty) {
		k7.h_2 it = (k7.h_2) entry;
		p0.k_2 composer = (p0.k_2) composerArg;
		((Number) $dirty).intValue();
		qt.m_2.f(it, "it");
		// static read; the value is not used
		g0_2$b unused = g0_2.a_6;
		// Only the composer is forwarded.
		menuopen.MenuOpenContentKt.MenuOpenContent(composer, 0);
		return z_2.a;
	}
}
