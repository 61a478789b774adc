// Stand-in for SpongePowered Mixin's class transformer: the ASM weaving behind org.spongepowered.asm.launch.MixinAgent (only what the mod's mixins use).
package org.spongepowered.asm.launch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InnerClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * What a mixin may do here: add interfaces; add fields (instance initialisers go into every target constructor that calls
 * super, static ones to the end of the target's static initialiser); bind {@code @Shadow} fields and methods to the target's
 * (or an inherited) member, {@code @Mutable} dropping a field's final flag, and an initialiser of a shadowed field replacing
 * the target's own value; copy every other method (overrides replace the target's method of the same name and descriptor;
 * {@code super.x()} calls go to the target's superclass); {@code @Inject} at HEAD or TAIL with a fresh
 * CallbackInfo(Returnable) and cancellation. The mixin type is renamed to the target type everywhere, also inside the
 * mixin's anonymous/inner classes when they load (they and the target members they use are made public).
 */
final class MixinWeaver implements Opcodes {
    private static final String ANN = "Lorg/spongepowered/asm/mixin/";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = CI + "Returnable";
    private static final Map<String, ClassNode> HEADERS = new ConcurrentHashMap<>();

    private MixinWeaver() {
    }

    /** One mixin class of a config: its bytes, targets, refmap entries (Mojang name -> [Lowner;]name[(desc)]) and renames. */
    static final class MixinInfo {
        final String name;
        final String simple;
        final byte[] bytes;
        final Map<String, String> refmap;
        final boolean remap;
        final List<String> targets = new ArrayList<>();
        /** Synthetic methods (lambda bodies) get a name of their own in the target: old name -> new name. */
        final Map<String, String> renames = new HashMap<>();
        /** Names of members that the mixin's inner classes reach through the mixin type (made public in the target). */
        final Set<String> innerRefs = new HashSet<>();

        MixinInfo(ClassLoader cl, String name, byte[] bytes, Map<String, String> refmap) throws IOException {
            this.name = name;
            this.simple = name.substring(name.lastIndexOf('/') + 1);
            this.bytes = bytes;
            this.refmap = refmap;
            ClassNode node = read(bytes, ClassReader.SKIP_CODE);
            AnnotationNode mixin = ann(node.visibleAnnotations, node.invisibleAnnotations, "Mixin");
            if (mixin == null) throw new IllegalStateException(name + " has no @Mixin");
            // Only the class literals of @Mixin's value are read; names given as strings through
            // its targets attribute, which Mixin also accepts, are ignored here, so such a mixin
            // fails with no target.
            List<?> value = (List<?>) value(mixin, "value", List.of());
            for (Object t : value) targets.add(((Type) t).getInternalName());
            if (targets.isEmpty()) throw new IllegalStateException("@Mixin of " + name + " names no target");
            remap = (Boolean) value(mixin, "remap", Boolean.TRUE);
            for (MethodNode m : node.methods) {
                if ((m.access & ACC_SYNTHETIC) != 0 && (m.access & ACC_BRIDGE) == 0) renames.put(m.name, m.name + "$" + simple);
            }
            scanInner(cl, node, new HashSet<>());
        }

        private void scanInner(ClassLoader cl, ClassNode outer, Set<String> seen) throws IOException {
            if (outer.innerClasses == null) return;
            for (InnerClassNode ic : outer.innerClasses) {
                if (!ic.name.startsWith(name + "$") || !seen.add(ic.name)) continue;
                ClassNode inner;
                try (InputStream in = cl.getResourceAsStream(ic.name + ".class")) {
                    if (in == null) throw new IOException("class file of " + ic.name + " not found");
                    inner = read(in.readAllBytes(), 0);
                }
                for (MethodNode m : inner.methods) {
                    for (AbstractInsnNode i : m.instructions) {
                        if (i instanceof MethodInsnNode mi && mi.owner.equals(name)) innerRefs.add(renames.getOrDefault(mi.name, mi.name));
                        if (i instanceof FieldInsnNode fi && fi.owner.equals(name)) innerRefs.add(fi.name);
                        if (i instanceof InvokeDynamicInsnNode indy) {
                            for (Object a : indy.bsmArgs) if (a instanceof Handle h && h.getOwner().equals(name)) innerRefs.add(renames.getOrDefault(h.getName(), h.getName()));
                        }
                    }
                }
                scanInner(cl, inner, seen);
            }
        }
    }

    // ---------------------------------------------------------------- entry points

    static byte[] weave(ClassLoader loader, byte[] bytes, List<MixinInfo> mixins) {
        ClassLoader cl = loader != null ? loader : ClassLoader.getSystemClassLoader();
        ClassNode target = read(bytes, ClassReader.SKIP_FRAMES);
        // Mixins are applied in the order their configs and lists were read, not sorted by the
        // @Mixin priority that Mixin uses.
        for (MixinInfo mi : mixins) {
            apply(cl, target, mi);
            if (MixinAgent.DEBUG) System.err.println("[mixin] applied " + mi.name.replace('/', '.') + " to " + target.name.replace('/', '.'));
        }
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String a, String b) {
                return commonSuperClass(cl, a, b);
            }
        };
        target.accept(w);
        return w.toByteArray();
    }

    /** An inner class of a mixin: the mixin type becomes the target type; the class and its constructors become public. */
    static byte[] remapInner(byte[] bytes, MixinInfo mi) {
        ClassNode n = read(rename(bytes, mi.name, mi.targets.get(0), mi.renames), 0);
        n.nestHostClass = null;
        n.access = publicAccess(n.access);
        for (MethodNode m : n.methods) if (m.name.equals("<init>")) m.access = publicAccess(m.access);
        for (InnerClassNode ic : n.innerClasses) if (ic.name.equals(n.name)) ic.access = publicAccess(ic.access);
        ClassWriter w = new ClassWriter(0);
        n.accept(w);
        return w.toByteArray();
    }

    /** The class with a static initialiser that throws msg, so a failed weave cannot go unnoticed. */
    static byte[] poison(byte[] bytes, String msg) {
        try {
            ClassNode n = read(bytes, 0);
            n.methods.removeIf(m -> m.name.equals("<clinit>"));
            MethodNode c = new MethodNode(ACC_STATIC, "<clinit>", "()V", null, null);
            c.instructions.add(new TypeInsnNode(NEW, "java/lang/IllegalStateException"));
            c.instructions.add(new InsnNode(DUP));
            c.instructions.add(new LdcInsnNode(msg));
            c.instructions.add(new MethodInsnNode(INVOKESPECIAL, "java/lang/IllegalStateException", "<init>", "(Ljava/lang/String;)V"));
            c.instructions.add(new InsnNode(ATHROW));
            n.methods.add(c);
            ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            n.accept(w);
            return w.toByteArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- weaving one mixin

    private static void apply(ClassLoader cl, ClassNode t, MixinInfo mi) {
        String where = mi.name.replace('/', '.') + " -> " + t.name.replace('/', '.');
        ClassNode m = read(rename(mi.bytes, mi.name, t.name, mi.renames), ClassReader.SKIP_FRAMES);
        for (MethodNode h : m.methods) {
            if (!has(h.visibleAnnotations, h.invisibleAnnotations, "injection/Inject")) continue;
            String old = h.name;
            h.name = "handler$" + mi.simple + "$" + old;
            for (MethodNode mm : m.methods) {
                for (AbstractInsnNode i : mm.instructions) if (i instanceof MethodInsnNode c && c.owner.equals(t.name) && c.name.equals(old) && c.desc.equals(h.desc)) c.name = h.name;
            }
        }

        for (String i : m.interfaces) {
            if (t.interfaces.contains(i)) continue;
            t.interfaces.add(i);
            if (t.signature != null) t.signature += "L" + i + ";";
        }

        Set<String> shadowFields = new HashSet<>();
        for (FieldNode f : m.fields) {
            FieldNode tf = find(t.fields, f.name);
            if (has(f.visibleAnnotations, f.invisibleAnnotations, "Shadow")) {
                if (tf == null) {
                    if (!hasMember(cl, t.superName, f.name, f.desc, true)) throw new IllegalStateException(where + ": @Shadow field " + f.name + " " + f.desc + " not found in the target");
                    continue;
                }
                if (!tf.desc.equals(f.desc)) throw new IllegalStateException(where + ": @Shadow field " + f.name + " is " + f.desc + " but the target's is " + tf.desc);
                if (has(f.visibleAnnotations, f.invisibleAnnotations, "Mutable")) tf.access &= ~ACC_FINAL;
                shadowFields.add(f.name);
            } else {
                if (tf != null) {
                    // a private field of the mixin that the target also has (e.g. a LOGGER) is given a name of its own
                    if ((f.access & ACC_PRIVATE) == 0 || mi.innerRefs.contains(f.name)) throw new IllegalStateException(where + ": field " + f.name + " already exists in the target");
                    String old = f.name;
                    f.name = old + "$" + mi.simple;
                    for (MethodNode mm : m.methods) {
                        for (AbstractInsnNode i : mm.instructions) if (i instanceof FieldInsnNode fi && fi.owner.equals(t.name) && fi.name.equals(old)) fi.name = f.name;
                    }
                }
                f.visibleAnnotations = strip(f.visibleAnnotations);
                f.invisibleAnnotations = strip(f.invisibleAnnotations);
                t.fields.add(f);
            }
        }

        MethodNode init = null, clinit = null;
        List<MethodNode> handlers = new ArrayList<>();
        List<AnnotationNode> injects = new ArrayList<>();
        for (MethodNode mm : m.methods) {
            if (mm.name.equals("<init>")) {
                if (init == null) init = mm;
                continue;
            }
            if (mm.name.equals("<clinit>")) {
                clinit = mm;
                continue;
            }
            // A @Shadow method is matched by its own name; the shadow$ prefix that Mixin strips
            // from such names is not removed here, and a @Shadow's aliases are not read.
            if (has(mm.visibleAnnotations, mm.invisibleAnnotations, "Shadow")) {
                if (find(t.methods, mm.name, mm.desc) == null && !hasMember(cl, t.superName, mm.name, mm.desc, false) && !inInterfaces(cl, t.interfaces, mm.name, mm.desc)) {
                    throw new IllegalStateException(where + ": @Shadow method " + mm.name + mm.desc + " not found in the target");
                }
                continue;
            }
            // Abstract methods are dropped, so an @Accessor or @Invoker method of an accessor
            // interface gets no generated body here, unlike in Mixin.
            if ((mm.access & ACC_ABSTRACT) != 0) continue;
            AnnotationNode inject = ann(mm.visibleAnnotations, mm.invisibleAnnotations, "injection/Inject");
            superCalls(mm.instructions, m.superName, t.superName);
            mm.visibleAnnotations = strip(mm.visibleAnnotations);
            mm.invisibleAnnotations = strip(mm.invisibleAnnotations);
            MethodNode old = find(t.methods, mm.name, mm.desc);
            if (old != null) {
                t.methods.remove(old);
                if ((old.access & ACC_PUBLIC) != 0 || (old.access & ACC_PROTECTED) != 0 && (mm.access & ACC_PUBLIC) == 0) {
                    mm.access = mm.access & ~(ACC_PUBLIC | ACC_PROTECTED | ACC_PRIVATE) | old.access & (ACC_PUBLIC | ACC_PROTECTED);
                }
            }
            t.methods.add(mm);
            if (inject != null) {
                handlers.add(mm);
                injects.add(inject);
            }
        }

        for (FieldNode f : t.fields) if (mi.innerRefs.contains(f.name)) f.access = publicAccess(f.access);
        for (MethodNode mm : t.methods) if (mi.innerRefs.contains(mm.name)) mm.access = publicAccess(mm.access);

        if (init != null) initialisers(t, init, m.superName, shadowFields, where);
        if (clinit != null) staticInitialiser(t, clinit, where);
        for (int i = 0; i < handlers.size(); i++) inject(t, mi, handlers.get(i), injects.get(i), where);
    }

    /** The mixin constructor's code after its super(..) call (the field initialisers) goes into each target constructor. */
    private static void initialisers(ClassNode t, MethodNode init, String mixinSuper, Set<String> shadowFields, String where) {
        AbstractInsnNode sup = superInit(init, mixinSuper);
        if (sup == null) throw new IllegalStateException(where + ": mixin constructor does not call super(..)");
        InsnList block = body(sup.getNext(), where, !init.tryCatchBlocks.isEmpty());
        if (block == null) return;
        Set<String> puts = new HashSet<>();
        for (AbstractInsnNode i : block) if (i.getOpcode() == PUTFIELD && ((FieldInsnNode) i).owner.equals(t.name)) puts.add(((FieldInsnNode) i).name);
        puts.retainAll(shadowFields);
        for (MethodNode c : t.methods) {
            if (!c.name.equals("<init>")) continue;
            AbstractInsnNode at = superInit(c, t.superName);
            if (at == null) continue; // this(..) delegation: the other constructor runs the initialisers
            // an initialiser of a shadowed field goes after the target's own assignment of it, so that it replaces it
            for (AbstractInsnNode i = at; i != null; i = i.getNext()) {
                if (i.getOpcode() == PUTFIELD && ((FieldInsnNode) i).owner.equals(t.name) && puts.contains(((FieldInsnNode) i).name)) at = i;
            }
            c.instructions.insert(at, copy(block, c.maxLocals));
            c.maxLocals += init.maxLocals;
        }
    }

    private static void staticInitialiser(ClassNode t, MethodNode clinit, String where) {
        InsnList block = body(clinit.instructions.getFirst(), where, !clinit.tryCatchBlocks.isEmpty());
        if (block == null) return;
        MethodNode c = find(t.methods, "<clinit>", "()V");
        if (c == null) {
            c = new MethodNode(ACC_STATIC, "<clinit>", "()V", null, null);
            c.instructions.add(new InsnNode(RETURN));
            t.methods.add(c);
        }
        for (AbstractInsnNode r : returns(c)) c.instructions.insertBefore(r, copy(block, c.maxLocals));
        c.maxLocals += clinit.maxLocals;
    }

    /** A copy of the instructions from start to the end, each return turned into a jump to the end; null when there is no code. */
    private static InsnList body(AbstractInsnNode start, String where, boolean tryCatch) {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode i = start; i != null; i = i.getNext()) if (i instanceof LabelNode l) labels.put(l, new LabelNode());
        InsnList out = new InsnList();
        LabelNode end = new LabelNode();
        boolean code = false;
        for (AbstractInsnNode i = start; i != null; i = i.getNext()) {
            if (i.getOpcode() == RETURN) {
                out.add(new JumpInsnNode(GOTO, end));
                continue;
            }
            code |= i.getOpcode() >= 0;
            out.add(i.clone(labels));
        }
        if (!code) return null;
        if (tryCatch) throw new IllegalStateException(where + ": try/catch in a mixin initialiser is not supported");
        out.add(end);
        return out;
    }

    /** A copy of block with fresh labels and every local but 'this' moved up by shift. */
    private static InsnList copy(InsnList block, int shift) {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode i : block) if (i instanceof LabelNode l) labels.put(l, new LabelNode());
        InsnList out = new InsnList();
        for (AbstractInsnNode i : block) {
            AbstractInsnNode c = i.clone(labels);
            if (c instanceof VarInsnNode v && v.var > 0) v.var += shift;
            if (c instanceof IincInsnNode v && v.var > 0) v.var += shift;
            out.add(c);
        }
        return out;
    }

    /** The super(..) (or this(..)) constructor call of a constructor; null if it is a this(..) call. */
    private static AbstractInsnNode superInit(MethodNode c, String superName) {
        int pending = 0;
        for (AbstractInsnNode i : c.instructions) {
            if (i.getOpcode() == NEW) pending++;
            if (i.getOpcode() == INVOKESPECIAL && ((MethodInsnNode) i).name.equals("<init>")) {
                if (pending > 0) pending--;
                else return ((MethodInsnNode) i).owner.equals(superName) ? i : null;
            }
        }
        return null;
    }

    private static void superCalls(InsnList code, String mixinSuper, String targetSuper) {
        if (mixinSuper.equals(targetSuper)) return;
        for (AbstractInsnNode i : code) {
            if (i.getOpcode() == INVOKESPECIAL && i instanceof MethodInsnNode mi && mi.owner.equals(mixinSuper) && !mi.name.equals("<init>")) mi.owner = targetSuper;
        }
    }

    // ---------------------------------------------------------------- @Inject

    private static void inject(ClassNode t, MixinInfo mi, MethodNode h, AnnotationNode inject, String where) {
        // Only cancellable, require, method and at are read; locals capture and the @Inject's own
        // remap flag are ignored, so refmap lookup follows only the @Mixin remap flag, whereas
        // Mixin honours both.
        boolean cancellable = (Boolean) value(inject, "cancellable", Boolean.FALSE);
        int require = (Integer) value(inject, "require", -1);
        int count = 0;
        for (Object spec : (List<?>) value(inject, "method", List.of())) {
            String wanted = mi.remap ? mi.refmap.getOrDefault((String) spec, (String) spec) : (String) spec;
            int paren = wanted.indexOf('('), semi = wanted.indexOf(';');
            if (semi >= 0 && (paren < 0 || semi < paren)) wanted = wanted.substring(semi + 1);
            paren = wanted.indexOf('(');
            String name = paren < 0 ? wanted : wanted.substring(0, paren), desc = paren < 0 ? null : wanted.substring(paren);
            List<MethodNode> found = new ArrayList<>();
            for (MethodNode tm : t.methods) if (tm != h && tm.name.equals(name) && (desc == null || tm.desc.equals(desc))) found.add(tm);
            if (found.isEmpty()) {
                throw new IllegalStateException(where + ": @Inject " + h.name + ": target method " + spec + " (" + name + (desc == null ? "" : desc) + ") not found in the target");
            }
            for (MethodNode tm : found) {
                Type ret = Type.getReturnType(tm.desc);
                Type[] ta = Type.getArgumentTypes(tm.desc), ha = Type.getArgumentTypes(h.desc);
                boolean ok = ha.length == ta.length + 1 && ha[ta.length].getInternalName().equals(ret.getSort() == Type.VOID ? CI : CIR)
                        && (tm.access & ACC_STATIC) == (h.access & ACC_STATIC) && !tm.name.equals("<init>");
                for (int i = 0; ok && i < ta.length; i++) ok = ta[i].equals(ha[i]);
                if (!ok) throw new IllegalStateException(where + ": @Inject handler " + h.desc + " does not fit target " + tm.name + tm.desc);
                for (Object a : (List<?>) value(inject, "at", List.of())) count += injectAt(t, tm, h, (AnnotationNode) a, cancellable, where);
            }
        }
        if (count < Math.max(require, 1)) throw new IllegalStateException(where + ": @Inject " + h.name + " injected " + count + " time(s), " + Math.max(require, 1) + " required");
    }

    private static int injectAt(ClassNode t, MethodNode tm, MethodNode h, AnnotationNode at, boolean cancellable, String where) {
        String value = (String) value(at, "value", "HEAD");
        List<AbstractInsnNode> rets = returns(tm);
        List<AbstractInsnNode> sites = switch (value) {
            case "HEAD" -> List.of(tm.instructions.getFirst());
            case "TAIL" -> rets.isEmpty() ? List.of() : List.of(rets.get(rets.size() - 1));
            // Only HEAD and TAIL are handled; every other @At point that Mixin offers, such as
            // RETURN or INVOKE, throws here.
            default -> throw new IllegalStateException(where + ": @At(\"" + value + "\") is not supported (HEAD, TAIL only)");
        };
        for (AbstractInsnNode site : sites) tm.instructions.insertBefore(site, callback(t, tm, h, cancellable));
        return sites.size();
    }

    /** new CallbackInfo(Returnable); call the handler with the target's arguments; if cancelled, return (its return value). */
    private static InsnList callback(ClassNode t, MethodNode tm, MethodNode h, boolean cancellable) {
        Type ret = Type.getReturnType(tm.desc);
        boolean isVoid = ret.getSort() == Type.VOID, isStatic = (tm.access & ACC_STATIC) != 0;
        String type = isVoid ? CI : CIR;
        int ci = tm.maxLocals;
        tm.maxLocals += 1;
        InsnList l = new InsnList();
        l.add(new TypeInsnNode(NEW, type));
        l.add(new InsnNode(DUP));
        l.add(new LdcInsnNode(tm.name));
        l.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        l.add(new MethodInsnNode(INVOKESPECIAL, type, "<init>", "(Ljava/lang/String;Z)V"));
        l.add(new VarInsnNode(ASTORE, ci));
        int idx = 0;
        if (!isStatic) l.add(new VarInsnNode(ALOAD, idx++));
        for (Type a : Type.getArgumentTypes(tm.desc)) {
            l.add(new VarInsnNode(a.getOpcode(ILOAD), idx));
            idx += a.getSize();
        }
        l.add(new VarInsnNode(ALOAD, ci));
        int op = (h.access & ACC_STATIC) != 0 ? INVOKESTATIC : (h.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        l.add(new MethodInsnNode(op, t.name, h.name, h.desc, false));
        if (cancellable) {
            LabelNode go = new LabelNode();
            l.add(new VarInsnNode(ALOAD, ci));
            l.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
            l.add(new JumpInsnNode(IFEQ, go));
            if (!isVoid) {
                l.add(new VarInsnNode(ALOAD, ci));
                l.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(l, ret);
            }
            l.add(new InsnNode(ret.getOpcode(IRETURN)));
            l.add(go);
        }
        return l;
    }

    private static final String[][] BOXES = {
        null, {"java/lang/Boolean", "booleanValue"}, {"java/lang/Character", "charValue"}, {"java/lang/Byte", "byteValue"},
        {"java/lang/Short", "shortValue"}, {"java/lang/Integer", "intValue"}, {"java/lang/Float", "floatValue"},
        {"java/lang/Long", "longValue"}, {"java/lang/Double", "doubleValue"}};

    private static void unbox(InsnList l, Type t) {
        if (t.getSort() >= Type.ARRAY) {
            l.add(new TypeInsnNode(CHECKCAST, t.getInternalName()));
            return;
        }
        String[] w = BOXES[t.getSort()];
        l.add(new TypeInsnNode(CHECKCAST, w[0]));
        l.add(new MethodInsnNode(INVOKEVIRTUAL, w[0], w[1], "()" + t.getDescriptor()));
    }

    private static List<AbstractInsnNode> returns(MethodNode m) {
        List<AbstractInsnNode> out = new ArrayList<>();
        for (AbstractInsnNode i : m.instructions) if (i.getOpcode() >= IRETURN && i.getOpcode() <= RETURN) out.add(i);
        return out;
    }

    // ---------------------------------------------------------------- class files, annotations, hierarchy

    /**
     * The class file with its constant pool rewritten: the type name from (not followed by $ or a name character) becomes to
     * in every name, descriptor and signature; a string equal to a key of names (a synthetic method's name) is replaced.
     */
    static byte[] rename(byte[] bytes, String from, String to, Map<String, String> names) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
            DataOutputStream out = new DataOutputStream(buf);
            out.writeLong(in.readLong()); // magic, version
            int count = in.readUnsignedShort();
            out.writeShort(count);
            Matcher type = Pattern.compile(Pattern.quote(from) + "(?![\\w$])").matcher("");
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                int size = switch (tag) {
                    case 1 -> -1;
                    case 3, 4, 9, 10, 11, 12, 17, 18 -> 4;
                    case 5, 6 -> 8;
                    case 7, 8, 16, 19, 20 -> 2;
                    case 15 -> 3;
                    default -> throw new IllegalStateException("bad constant pool tag " + tag);
                };
                if (size < 0) {
                    String s = in.readUTF();
                    out.writeUTF(names.getOrDefault(s, type.reset(s).replaceAll(Matcher.quoteReplacement(to))));
                } else {
                    out.write(in.readNBytes(size));
                }
                if (tag == 5 || tag == 6) i++;
            }
            in.transferTo(out);
            return buf.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ClassNode read(byte[] bytes, int flags) {
        ClassNode n = new ClassNode();
        new ClassReader(bytes).accept(n, flags);
        return n;
    }

    /** Name, super, interfaces and members (no code) of a class, read as a resource without loading it. */
    private static ClassNode header(ClassLoader cl, String name) {
        ClassNode n = HEADERS.get(name);
        if (n != null) return n;
        try (InputStream in = cl.getResourceAsStream(name + ".class")) {
            InputStream s = in != null ? in : ClassLoader.getSystemResourceAsStream(name + ".class");
            if (s == null) return null;
            try (s) {
                n = read(s.readAllBytes(), ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        } catch (IOException e) {
            return null;
        }
        HEADERS.put(name, n);
        return n;
    }

    private static boolean hasMember(ClassLoader cl, String owner, String name, String desc, boolean field) {
        for (String c = owner; c != null; ) {
            ClassNode n = header(cl, c);
            if (n == null) return false;
            if (field ? find(n.fields, name) != null && find(n.fields, name).desc.equals(desc) : find(n.methods, name, desc) != null) return true;
            if (!field && inInterfaces(cl, n.interfaces, name, desc)) return true;
            c = n.superName;
        }
        return false;
    }

    private static boolean inInterfaces(ClassLoader cl, List<String> interfaces, String name, String desc) {
        for (String i : interfaces) {
            ClassNode n = header(cl, i);
            if (n != null && (find(n.methods, name, desc) != null || inInterfaces(cl, n.interfaces, name, desc))) return true;
        }
        return false;
    }

    private static String commonSuperClass(ClassLoader cl, String a, String b) {
        ClassNode na = header(cl, a), nb = header(cl, b);
        if (na == null || nb == null || (na.access & ACC_INTERFACE) != 0 || (nb.access & ACC_INTERFACE) != 0) return "java/lang/Object";
        Set<String> chain = new HashSet<>();
        for (ClassNode n = na; n != null; n = n.superName == null ? null : header(cl, n.superName)) chain.add(n.name);
        for (ClassNode n = nb; n != null; n = n.superName == null ? null : header(cl, n.superName)) if (chain.contains(n.name)) return n.name;
        return "java/lang/Object";
    }

    private static FieldNode find(List<FieldNode> fields, String name) {
        for (FieldNode f : fields) if (f.name.equals(name)) return f;
        return null;
    }

    private static MethodNode find(List<MethodNode> methods, String name, String desc) {
        for (MethodNode m : methods) if (m.name.equals(name) && m.desc.equals(desc)) return m;
        return null;
    }

    private static int publicAccess(int access) {
        return access & ~(ACC_PRIVATE | ACC_PROTECTED) | ACC_PUBLIC;
    }

    private static AnnotationNode ann(List<AnnotationNode> visible, List<AnnotationNode> invisible, String name) {
        for (List<AnnotationNode> list : java.util.Arrays.asList(visible, invisible)) {
            if (list != null) for (AnnotationNode a : list) if (a.desc.equals(ANN + name + ";")) return a;
        }
        return null;
    }

    private static boolean has(List<AnnotationNode> visible, List<AnnotationNode> invisible, String name) {
        return ann(visible, invisible, name) != null;
    }

    private static List<AnnotationNode> strip(List<AnnotationNode> list) {
        if (list != null) list.removeIf(a -> a.desc.startsWith(ANN));
        return list;
    }

    private static Object value(AnnotationNode a, String key, Object def) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return def;
    }
}
