package support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import main.Stream;

import model.Location;
import model.Plate;

public abstract class Exporter {

    /**
     * Only classes whose package equals one of these names exactly pass resolveClass, so
     * subpackages do not.
     */
    private static final String[] LOADABLE_PACKAGES = {"model", "support", "javax.vecmath", "java.lang", "java.util"};

    /**
     * Order of writes is map, initial conditions, then plates, and load reads them back in that same
     * order.
     * Any error is printed and the file may be left partly written.
     */
    public static void save(File f, Stream stream) {
       try (FileOutputStream fos = new FileOutputStream(f)) {
           ObjectOutputStream oos = new ObjectOutputStream(fos);
           oos.writeObject(stream.getLandformInit().getMap());
           oos.writeObject(stream.getIc());
           oos.writeObject(stream.getLandformInit().getPlates());
           oos.flush();
           oos.close();
       } catch (Exception e) {
           e.printStackTrace();
       }
    }
    
    /**
     * Returns false, with the error printed, when the file cannot be loaded.
     */
    public static boolean load(File f, Stream stream) {
        try (FileInputStream fis = new FileInputStream(f)) {
            // Every class in the stream is checked against the package list before it is resolved,
            // and an unlisted one stops the load with InvalidClassException.
            ObjectInputStream ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!isLoadable(name)) {
                        throw new InvalidClassException(name, "Unexpected class in save file");
                    }
                    return super.resolveClass(desc);
                }
            };
            Location[][] map = (Location[][]) ois.readObject();
            InitialConditions ic = (InitialConditions) ois.readObject();
            Plate[] plates = (Plate[]) ois.readObject();
            // Simulation is initialised from the loaded conditions first, then the map and plates
            // are set, copied as the initial landform, shown in 2D and recorded in history.
            stream.initializeSimulation(ic);
            stream.getLandform().setMap(map.clone());
            stream.getLandform().setPlates(plates);
            stream.setLandformInit(stream.getLandform().clone());
            stream.updateView(StreamConstants.VIEW_2D);
            stream.getHistory().update(stream.getLandform());
            ois.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Array names are reduced to their element class. Primitive arrays such as "[[D" are accepted,
     * and "[Lmodel.Location;" is checked as "model.Location". A class with no package gets an
     * empty package and is refused.
     */
    private static boolean isLoadable(String name) {
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[') i++;
        if (i > 0) {
            if (i >= name.length() || name.charAt(i) != 'L') return true;
            name = name.substring(i + 1, name.length() - 1);
        }
        int dot = name.lastIndexOf('.');
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        for (String p : LOADABLE_PACKAGES) {
            if (pkg.equals(p)) return true;
        }
        return false;
    }
}
