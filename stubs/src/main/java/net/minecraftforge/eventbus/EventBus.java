// Stand-in for Forge 1.19.2's event bus implementation: one plain bus class serving MinecraftForge.EVENT_BUS and each mod bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** type == null: a consumer whose event type was erased (method reference); it is tried and a cast failure means "not for me". */
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call,
                            Set<Class<?>> accepted, Set<Class<?>> rejected) { }

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            if (Modifier.isStatic(m.getModifiers()) != statics) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + (statics ? " to be static" : " to NOT be static")
                        + " because register() was called with " + (statics ? "a class type" : "an instance") + ".");
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires " + params.length
                        + " arguments. Event handler methods must require a single argument of an Event subtype.");
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(sub.priority(), sub.receiveCanceled(), params[0], e -> invoke(m, receiver, e), null, null));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        Consumer<Event> raw = (Consumer<Event>) consumer;
        // Forge works out the consumer's event type when the listener is added and throws if it
        // cannot; this stub stores no type and instead learns, per event class, whether calling
        // the consumer gets past its parameter cast (see tryUntyped).
        add(new Listener(priority, receiveCanceled, null, raw, ConcurrentHashMap.newKeySet(), ConcurrentHashMap.newKeySet()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, eventType, e -> consumer.accept((T) e), null, null));
    }

    @Override
    public boolean post(Event event) {
        EventPriority phase = null;
        for (Listener l : listeners) {
            if (l.type() != null ? !l.type().isInstance(event) : l.rejected().contains(event.getClass())) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            if (l.priority() != phase) {
                phase = l.priority();
                event.setPhase(phase);
            }
            if (l.type() != null || l.accepted().contains(event.getClass())) {
                l.call().accept(event);
            } else {
                tryUntyped(l, event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + ", " + listeners.size() + " listeners]";
    }

    private synchronized void add(Listener listener) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority().ordinal() <= listener.priority().ordinal()) i++;
        listeners.add(i, listener);
    }

    /**
     * The first post of each event class really runs the consumer. A ClassCastException from the
     * lambda's own parameter cast marks that class rejected for good, while one thrown deeper
     * inside the listener propagates and marks nothing.
     */
    private static void tryUntyped(Listener l, Event event) {
        try {
            acceptUntyped(l.call(), event);
            l.accepted().add(event.getClass());
        } catch (ClassCastException e) {
            if (!castAtBoundary(e)) throw e;
            l.rejected().add(event.getClass());
        }
    }

    /** The frame in which a lambda's own parameter cast fails (lambda frames are hidden from stack traces). */
    private static void acceptUntyped(Consumer<Event> call, Event event) {
        call.accept(event);
    }

    private static boolean castAtBoundary(ClassCastException e) {
        StackTraceElement[] st = e.getStackTrace();
        if (st.length == 0) return false;
        StackTraceElement top = st[0];
        return top.getClassName().contains("$$Lambda")
                || (top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().equals("acceptUntyped"));
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
