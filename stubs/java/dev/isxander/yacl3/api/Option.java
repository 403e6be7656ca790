/* Stand-in for YACL (not the real library): an option: a pending value over a binding (default, getter,
 * setter), its availability, its listeners and its controller. */
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public final class Option<T> {
	private final class_2561 name;
	private final OptionDescription description;
	private final T defaultValue;
	private final Supplier<T> getter;
	private final Consumer<T> setter;
	private final List<OptionEventListener<T>> listeners = new ArrayList<>();
	private final Controller<T> controller;
	private T pendingValue;
	private boolean available = true;

	private Option(Builder<T> builder) {
		this.name = builder.name;
		this.description = builder.description;
		this.defaultValue = builder.defaultValue;
		this.getter = builder.getter;
		this.setter = builder.setter;
		this.pendingValue = getter.get();
		this.controller = builder.controller.apply(this).build();
	}

	public static <T> Builder<T> createBuilder() {
		return new Builder<>();
	}

	public class_2561 name() {
		return name;
	}

	public OptionDescription description() {
		return description;
	}

	public Controller<T> controller() {
		return controller;
	}

	public T pendingValue() {
		return pendingValue;
	}

	public boolean available() {
		return available;
	}

	/** True while the pending value differs from the bound one. */
	public boolean changed() {
		return !Objects.equals(pendingValue, getter.get());
	}

	public void requestSet(T value) {
		if (!Objects.equals(pendingValue, value)) {
			pendingValue = value;
			fire(OptionEventListener.Event.STATE_CHANGE);
		}
	}

	public void requestSetDefault() {
		requestSet(defaultValue);
	}

	/** An option made unavailable drops its unsaved value; the event fires only on a real change. */
	public void setAvailable(boolean value) {
		if (available != value) {
			available = value;
			if (!value) {
				pendingValue = getter.get();
			}
			fire(OptionEventListener.Event.AVAILABILITY_CHANGE);
		}
	}

	/** Hands a changed pending value to the binding. */
	public void applyValue() {
		if (changed()) {
			setter.accept(pendingValue);
		}
	}

	public void forgetPendingValue() {
		requestSet(getter.get());
	}

	public void addEventListener(OptionEventListener<T> listener) {
		listeners.add(listener);
	}

	private void fire(OptionEventListener.Event event) {
		List.copyOf(listeners).forEach(listener -> listener.onEvent(this, event));
	}

	public static final class Builder<T> {
		private class_2561 name = class_2561.method_43473();
		private OptionDescription description = OptionDescription.of();
		private T defaultValue;
		private Supplier<T> getter;
		private Consumer<T> setter;
		private Function<Option<T>, ControllerBuilder<T>> controller;

		public Builder<T> name(class_2561 value) {
			name = value;
			return this;
		}

		public Builder<T> description(OptionDescription value) {
			description = value;
			return this;
		}

		public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
			this.defaultValue = defaultValue;
			this.getter = getter;
			this.setter = setter;
			return this;
		}

		public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> value) {
			controller = value;
			return this;
		}

		/**
		 * This build checks nothing. YACL's Option builder refuses to build without a binding or a
		 * controller, while here a missing one fails only inside the constructor, on the null
		 * getter or controller function.
		 */
		public Option<T> build() {
			return new Option<>(this);
		}
	}
}
