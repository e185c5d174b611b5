package ui.callbacks;

import ct.z_2;

import p0.g0_2;
import p0.g0_2$b;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless; arity 3 given to the superclass matches invoke's parameter count.
 */
public final class ImageLoadHandler extends Lambda<Object> implements Function3<Object, Object, Object, Object> {
	public static final ImageLoadHandler instance = new ImageLoadHandler(3);

	public ImageLoadHandler(int arity) {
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
		// The entry is dropped after its check.
		imageload.ImageLoadContentKt.ImageLoadContent(composer, 0);
		return z_2.a;
	}
}
