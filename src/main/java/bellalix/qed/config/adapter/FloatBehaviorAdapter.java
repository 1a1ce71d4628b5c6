package bellalix.qed.config.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import bellalix.qed.enums.FloatBehavior;

import java.io.IOException;

/**
 * Writes and reads a FloatBehavior by its enum name; an unknown name throws.
 */
public class FloatBehaviorAdapter extends TypeAdapter<FloatBehavior> {
    @Override
    public void write(JsonWriter out, FloatBehavior value) throws IOException {
        out.value(value.name());
    }

    @Override
    public FloatBehavior read(JsonReader in) throws IOException {
        return FloatBehavior.valueOf(in.nextString());
    }
}
