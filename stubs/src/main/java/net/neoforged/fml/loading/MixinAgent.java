// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

// Applies the mixin configs named in the mods.toml files with sponge-mixin, as the loader would.
public final class MixinAgent implements ClassFileTransformer {
    public static final List<String> APPLIED = new CopyOnWriteArrayList<>();
    public static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();
    static final ThreadLocal<List<String>> PENDING = ThreadLocal.withInitial(ArrayList::new);
    static IMixinTransformer transformer;
    // Classes that Mixin loads while it transforms are its own; they are not sent back into it.
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        for (ModsToml toml : ModsToml.all()) toml.values("mixins", "config").forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // Single player: the client mixins apply too.
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        inst.addTransformer(new MixinAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || loader == ClassLoader.getPlatformClassLoader() || name == null || BUSY.get()
                || name.startsWith("org/spongepowered/") || name.startsWith("com/llamalad7/") || name.startsWith("org/objectweb/"))
            return null;
        BUSY.set(true);
        String className = name.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(className, className, bytes);
            APPLIED.addAll(PENDING.get());
            return result;
        } catch (Throwable t) {
            // The JVM would swallow the exception and load the class unchanged: keep it for the loader to
            // report, and load a class whose initialisation throws instead.
            FAILURES.add(t);
            System.err.println("Mixin failed on " + name + ": " + t);
            t.printStackTrace();
            return failing(new ClassReader(bytes), "Mixin failed on " + className + ": " + t);
        } finally {
            PENDING.get().clear();
            BUSY.set(false);
        }
    }

    private static byte[] failing(ClassReader original, String message) {
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V21, original.getAccess(), original.getClassName(), null, original.getSuperName(), original.getInterfaces());
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
        init.visitTypeInsn(Opcodes.NEW, "java/lang/IllegalStateException");
        init.visitInsn(Opcodes.DUP);
        init.visitLdcInsn(message);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/IllegalStateException", "<init>", "(Ljava/lang/String;)V", false);
        init.visitInsn(Opcodes.ATHROW);
        init.visitMaxs(0, 0);
        return writer.toByteArray();
    }
}
