/*
 * Drives spring animations frame by frame. createSpring registers a spring by id, and
 * activateSpring marks it active and starts the frame host when the system is idle; the host then
 * calls advance with each frame's elapsed milliseconds. advance notifies system listeners, steps
 * each active spring toward its end value and notifies that spring's listeners. It then drops
 * springs that have settled and stops the host once no spring is active. The ticker given to the
 * constructor receives a back reference to this system.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SpringSystem {
    /**
     * Every spring created, keyed by id. activateSpring accepts only ids found here, and nothing
     * here removes entries.
     */
    public final HashMap springsById = new HashMap();
    /**
     * Copy-on-write, so advance can remove springs while iterating, because its iterator walks a
     * snapshot.
     */
    public final CopyOnWriteArraySet activeSprings = new CopyOnWriteArraySet();
    /**
     * True while the host is stopped. activateSpring starts the host only on the change from idle
     * to busy, so repeated activations start it once.
     */
    public boolean idle = true;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final FrameTicker host;

    public SpringSystem(ChoreographerTicker ticker) {
        this.host = ticker;
        ticker.springSystem = this;
    }

    public final void activateSpring(final String springId) {
        ParseEvent spring = (ParseEvent) this.springsById.get(springId);
        if (spring == null) {
            // An id that was never registered through createSpring is rejected here.
            throw new IllegalArgumentException(ChatbotListener.concat("springId ", springId, " does not reference a registered spring"));
        }
        this.activeSprings.add(spring);
        if (this.idle) {
            this.idle = false;
            this.host.start();
        }
    }

    public final ParseEvent createSpring() {
        ParseEvent spring = new ParseEvent(this);
        String str = spring.id;
        // Rejects a new spring whose id is already mapped; ids come from the ParseEvent
        // constructor.
        if (this.springsById.containsKey(str)) {
            throw new IllegalArgumentException("spring is already registered");
        }
        this.springsById.put(str, spring);
        return spring;
    }

    public final void advance(double deltaMillis) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((SpringSystemListener) it.next()).onStart();
        }
        Iterator it2 = this.activeSprings.iterator();
        while (it2.hasNext()) {
            ParseEvent spring = (ParseEvent) it2.next();
            // A spring is stepped unless it was at rest before this frame and still is; such a
            // spring is removed in the else branch.
            if (!spring.isAtRest() || !spring.wasAtRest) {
                double deltaSeconds = deltaMillis / 1000.0d;
                boolean atRest = spring.isAtRest();
                if (!atRest || !spring.wasAtRest) {
                    // clamp long frame gaps
                    if (deltaSeconds > 0.064d) {
                        deltaSeconds = 0.064d;
                    }
                    // The accumulator keeps leftover time between frames. For example, 16.7 ms
                    // adds 0.0167 s, 16 steps run, and about 0.0007 s carries over. A 200 ms gap
                    // is clamped to 0.064 s first, so at most 64 steps run plus any carry.
                    spring.timeAccumulator += deltaSeconds;
                    double tension = spring.config.tension;
                    double friction = spring.config.friction;
                    ParseEvent.Vector current = spring.currentState;
                    double position = current.position;
                    double velocity = current.velocity;
                    ParseEvent.Vector temp = spring.tempState;
                    double tempPosition = temp.position;
                    double tempVelocity = temp.velocity;
                    double remaining;
                    ParseEvent.Vector previous;
                    // integrate in fixed 1 ms RK4 steps
                    while (true) {
                        remaining = spring.timeAccumulator;
                        previous = spring.previousState;
                        if (!(remaining >= 0.001d)) {
                            break;
                        }
                        // On the last step of this frame, the state before that step is saved, so
                        // previous and current bracket the leftover time.
                        if ((spring.timeAccumulator = remaining - 0.001d) < 0.001d) {
                            previous.position = position;
                            previous.velocity = velocity;
                        }
                        double endValue = spring.endValue;
                        double firstAcceleration = (endValue - tempPosition) * tension - friction * velocity;
                        double secondVelocity = firstAcceleration * 0.001d * 0.5d + velocity;
                        double secondAcceleration = (endValue - (velocity * 0.001d * 0.5d + position)) * tension - friction * secondVelocity;
                        double thirdVelocity = secondAcceleration * 0.001d * 0.5d + velocity;
                        double thirdAcceleration = (endValue - (secondVelocity * 0.001d * 0.5d + position)) * tension - friction * thirdVelocity;
                        tempPosition = thirdVelocity * 0.001d + position;
                        tempVelocity = thirdAcceleration * 0.001d + velocity;
                        position = ((secondVelocity + thirdVelocity) * 2.0d + velocity + tempVelocity) * 0.16666666666666666d * 0.001d + position;
                        velocity = ((secondAcceleration + thirdAcceleration) * 2.0d + firstAcceleration + ((endValue - tempPosition) * tension - friction * tempVelocity)) * 0.16666666666666666d * 0.001d + velocity;
                    }
                    temp.position = tempPosition;
                    temp.velocity = tempVelocity;
                    current.position = position;
                    current.velocity = velocity;
                    if (remaining > 0.0d) {
                        // blend with the previous state by the leftover step fraction
                        double alpha = remaining / 0.001d;
                        double previousPosition = previous.position;
                        // For example, 0.0007 s left gives alpha 0.7, so the reported state is 30%
                        // previous plus 70% current.
                        double inverse = 1.0d - alpha;
                        current.position = previousPosition * inverse + position * alpha;
                        current.velocity = previous.velocity * inverse + velocity * alpha;
                    }
                    // Settling snaps the spring. With positive tension it jumps to its end value;
                    // otherwise the end value follows the current position, so a zero-tension
                    // spring stops where it is.
                    if (spring.isAtRest() || (spring.overshootClamping && spring.isOvershooting())) {
                        if (tension > 0.0d) {
                            current.position = spring.startValue = spring.endValue;
                        } else {
                            spring.startValue = spring.endValue = current.position;
                        }
                        // A leftover velocity is zeroed and the spring is re-activated, so it
                        // stays in the active set for the next frame's removal check.
                        if (0.0d != current.velocity) {
                            current.velocity = 0.0d;
                            spring.springSystem.activateSpring(spring.id);
                        }
                        atRest = true;
                    }
                    // wasAtRest ends as this frame's atRest result, which the check at the top
                    // reads on the next frame.
                    if (spring.wasAtRest) {
                        spring.wasAtRest = false;
                    }
                    if (atRest) {
                        spring.wasAtRest = true;
                    }
                    Iterator it3 = spring.listeners.iterator();
                    while (it3.hasNext()) {
                        ((StateChangeListener2) it3.next()).onSpringUpdate(spring);
                    }
                }
            } else {
                this.activeSprings.remove(spring);
            }
        }
        // idle is set only here, after the spring loop, so the host restarts only through
        // activateSpring.
        if (this.activeSprings.isEmpty()) {
            this.idle = true;
        }
        Iterator it4 = this.listeners.iterator();
        while (it4.hasNext()) {
            ((SpringSystemListener) it4.next()).onStop();
        }
        // The host stops only after the onStop listeners have run.
        if (this.idle) {
            this.host.stop();
        }
    }
}
