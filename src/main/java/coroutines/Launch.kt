package coroutines

import app.alvotec.ShowAlvoTecCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchBlock

/** Starts the login reward flow in this scope; the job is what the screen keeps to cancel it. */
fun CoroutineScope.launch(block: ShowAlvoTecCoroutine): Job = launchBlock { block() }
