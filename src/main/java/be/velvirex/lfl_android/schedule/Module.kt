/*
 * Registers Koin bindings that build the schedule repository and view model.
 */
package be.velvirex.lfl_android.schedule

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val scheduleModule = module {
    // Factory scope builds a new repository on every injection.
    factory {
        ScheduleRepository(lflApi = get())
    }

    viewModel {
        ScheduleViewModel(get(), get())
    }
}
