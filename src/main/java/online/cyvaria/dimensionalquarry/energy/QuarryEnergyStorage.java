/*
 * Keeps a long energy total capped by a capacity, plus separate per-call limits for incoming and
 * outgoing transfers. receiveEnergy and extractEnergy trim each request to the matching limit and
 * to the room or energy available. With simulate true they only report that amount. consumeEnergy
 * instead removes an exact amount or nothing, and it ignores maxExtract. The no-argument
 * constructor takes capacity and receive limit from QuarryConfigManager and sets maxExtract to 0,
 * so extractEnergy returns 0 until setMaxExtract sets a positive limit. save and load copy all
 * four fields to and from a tag under fixed keys.
 */
package online.cyvaria.dimensionalquarry.energy;

import net.minecraft.class_2487;

import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;

/**
 * Custom energy storage implementation using long values for large capacity.
 */
public class QuarryEnergyStorage {

    public static final long DEFAULT_CAPACITY = 100_000L;
    public static final long DEFAULT_MAX_RECEIVE = 10_000L;

    /**
     * setEnergyStored and setCapacity keep this within 0..capacity; transfers change it only by
     * amounts already trimmed to fit.
     */
    private long energy;
    private long capacity;
    private long maxReceive;
    private long maxExtract;

    public QuarryEnergyStorage() {
        // The config is read once for capacity and again for the receive limit; the extract limit
        // of 0 disables canExtract.
        this(QuarryConfigManager.get().standardEnergyCapacity,
             QuarryConfigManager.get().standardMaxReceive,
             0);
    }

    public QuarryEnergyStorage(long capacity, long maxReceive, long maxExtract) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.energy = 0;
    }

    public long receiveEnergy(long maxReceive, boolean simulate) {
        if (!canReceive() || maxReceive <= 0) {
            return 0;
        }

        // Room left, the storage's own limit and the request all cap the result, e.g. capacity
        // 100000, energy 95000, maxReceive 10000, request 20000 gives min(5000, min(10000, 20000))
        // = 5000.
        long energyReceived = Math.min(capacity - energy, Math.min(this.maxReceive, maxReceive));

        // A simulated call returns the same figure but leaves energy unchanged, so callers can
        // probe before committing.
        if (!simulate) {
            energy += energyReceived;
        }

        return energyReceived;
    }

    public long extractEnergy(long maxExtract, boolean simulate) {
        if (!canExtract() || maxExtract <= 0) {
            return 0;
        }

        // Example: energy 3000, maxExtract 5000, request 4000 gives min(3000, min(5000, 4000)) =
        // 3000.
        long energyExtracted = Math.min(energy, Math.min(this.maxExtract, maxExtract));

        if (!simulate) {
            energy -= energyExtracted;
        }

        return energyExtracted;
    }

    /**
     * Consume energy directly (bypass maxExtract limit for machine consumption)
     */
    public boolean consumeEnergy(long amount) {
        // All-or-nothing: with energy 500, consuming 500 succeeds and leaves 0, while consuming
        // 501 returns false and changes nothing.
        if (energy >= amount) {
            energy -= amount;
            return true;
        }
        return false;
    }

    public long getEnergyStored() {
        return energy;
    }

    public void setEnergyStored(long energy) {
        // Clamped into 0..capacity, e.g. with capacity 100000 a value of 150000 stores 100000 and
        // -5 stores 0.
        this.energy = Math.max(0, Math.min(capacity, energy));
    }

    public long getMaxEnergyStored() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
        // Shrinking the capacity trims stored energy to the new cap; raising it leaves energy as
        // is.
        if (energy > this.capacity) {
            this.energy = this.capacity;
        }
    }

    public long getMaxReceive() {
        return maxReceive;
    }

    public void setMaxReceive(long maxReceive) {
        this.maxReceive = maxReceive;
    }

    public long getMaxExtract() {
        return maxExtract;
    }

    public void setMaxExtract(long maxExtract) {
        this.maxExtract = maxExtract;
    }

    public boolean canExtract() {
        // A limit of zero or less turns extraction off entirely, which is why the default
        // constructor's 0 blocks extractEnergy.
        return this.maxExtract > 0;
    }

    public boolean canReceive() {
        // Same rule for receiving: a non-positive maxReceive makes receiveEnergy return 0.
        return this.maxReceive > 0;
    }

    public class_2487 save(class_2487 tag) {
        // These key strings must match the ones load reads, or saved values will not come back.
        tag.method_10544("Energy", energy);
        tag.method_10544("Capacity", capacity);
        tag.method_10544("MaxReceive", maxReceive);
        tag.method_10544("MaxExtract", maxExtract);
        return tag;
    }

    public void load(class_2487 tag) {
        // Each key is optional: a tag lacking one leaves that field at its current value.
        if (tag.method_10545("Energy")) this.energy = tag.method_10537("Energy");
        if (tag.method_10545("Capacity")) this.capacity = tag.method_10537("Capacity");
        if (tag.method_10545("MaxReceive")) this.maxReceive = tag.method_10537("MaxReceive");
        if (tag.method_10545("MaxExtract")) this.maxExtract = tag.method_10537("MaxExtract");
    }
}
