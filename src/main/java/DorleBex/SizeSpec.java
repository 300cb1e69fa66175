package DorleBex;

/** Allowed sizes in bits: min to max in steps of skip (0: min only). */
class SizeSpec {
    int min;
    int max;
    int skip;

    SizeSpec(int min, int max, int skip) {
        this.min = min;
        this.max = max;
        this.skip = skip;
    }

    boolean accepts(int bits) {
        return bits >= min && bits <= max && (skip == 0 ? bits == min : (bits - min) % skip == 0);
    }
}
