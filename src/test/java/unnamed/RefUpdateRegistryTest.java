/*
 * Checks that RefUpdateRegistry holds a push's RemoteRefUpdate objects keyed by remote ref name,
 * hands back the same instances, and answers null for an unknown name. A fresh JGit repository in
 * a temporary folder supplies the repository each update needs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RefUpdateRegistryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void holdsTheRefUpdatesOfAPushByRemoteName() throws Exception {
        // The try-with-resources closes the Git handle before the folder rule removes the
        // directory.
        try (Git git = Git.init().setDirectory(tmp.getRoot()).call()) {
            Map<String, RemoteRefUpdate> updates = new LinkedHashMap<>();
            for (String name : new String[] {"refs/heads/main", "refs/heads/dev"}) {
                updates.put(name, new RemoteRefUpdate(git.getRepository(), (String) null, name, false, null, null));
            }
            RefUpdateRegistry registry = new RefUpdateRegistry();
            registry.setRefUpdates(updates);

            // assertSame requires the stored instance itself, not an equal copy.
            assertSame(updates.get("refs/heads/dev"), registry.getRefUpdate("refs/heads/dev"));
            assertEquals("refs/heads/dev", registry.getRefUpdate("refs/heads/dev").getRemoteName());
            assertNull(registry.getRefUpdate("refs/heads/none"));
            // Both entries must survive, so neither name overwrote the other.
            assertEquals(2, registry.getRefUpdates().size());
        }
    }
}
